package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class UserCardActivityTest extends AppTest {

    @Test
    public void showsThePublishersCard() {
        loggedInAs("13800000002");
        // the publisher of seeded recruitment 1, as the detail screen opens the card from the publisher's head
        Activity card = AppHost.start(UserCardActivity.class, new Intent().putExtra("id", "4"));
        List<String> texts = AppHost.texts(card.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("陈明", "教师", "讲师", "软件工程教研室")));
    }
}
