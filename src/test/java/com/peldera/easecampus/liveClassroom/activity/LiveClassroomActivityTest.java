package com.peldera.easecampus.liveClassroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.liveClassroom.fragment.LiveContentIntroductionFragment;
import com.peldera.easecampus.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LiveClassroomActivityTest extends AppTest {

    static final String STUDENT = "13800000002", TEACHER = "13900000001";

    /** Today's lesson of 软件工程导论 (class 1, teacher 陈明). */
    String lesson() {
        return Store.str(server.store().first("lessons", "course_id", 3, "date", server.store().today.toString()), "id");
    }

    LiveClassroomActivity open(String lessonId) {
        LiveClassroomActivity screen = Robolectric.buildActivity(LiveClassroomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveClassroomActivity.class).putExtra("id", lessonId)).setup().get();
        AppHost.settle();
        frame();
        return screen;
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        AppHost.settle();
    }

    static View page(LiveClassroomActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View item(RecyclerView list, int position) {
        frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no item " + position + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    @Test
    public void studentOpensLessonAndSeesIntroduction() {
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson());
        assertEquals("软件工程导论", AppHost.texts(screen.findViewById(R.id.tv_title)).get(0));
        View intro = page(screen, LiveContentIntroductionFragment.class);
        RecyclerView content = intro.findViewById(R.id.rv_content_introduction);
        assertTrue(AppHost.texts(item(content, 0)).get(0).startsWith("本节课介绍软件生命周期"));
        assertEquals(View.GONE, intro.findViewById(R.id.ll_sign_num).getVisibility());
    }
}
