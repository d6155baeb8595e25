/*
 * Robolectric tests of the student's profile screen and the screens it opens. openProfile logs in
 * and builds the user/index reply the server would send for that user. It then starts the screen
 * with that reply as the "UserIndexBean" extra. Each test taps a row, follows the activity it
 * starts with AppHost.follow, and checks the UI (toasts, texts, finishing screens) and the rows in
 * the server's store. The user row kept in a field is read again after an action to see what the
 * server saved.
 */
package com.peldera.easecampus.main.activity;

import static com.peldera.easecampus.AppHost.tap;
import static com.peldera.easecampus.main.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.server.Req;
import com.peldera.easecampus.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The profile page and what it opens: head image, phone, signature, addresses (student 张晓明). */
public class MineInformationTest extends AppTest {

    /**
     * The logged-in user's store row. Tests read its fields after an action to see what the server
     * wrote, and compare it with the row the new phone finds.
     */
    private JsonObject user;
    private MineInformationActivity screen;

    @Before
    public void openProfile() {
        user = loggedInAs("13800000001");
        // as MineFragment opens it: the loaded user/index bean as JSON
        String bean = Store.GSON.toJson(Req.ok(server.store().userView(user)));
        screen = AppHost.start(MineInformationActivity.class, new Intent().putExtra("UserIndexBean", bean));
    }

    @Test
    public void changeHeadImageFromAlbum() throws Exception {
        tap(screen, R.id.ll_head);
        // The head-image dialog's album option must start an ACTION_PICK activity for a result.
        tap(dialog(R.id.tv_album));
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Answers that pick with a JPEG written under the app's external files dir. The settle
        // then lets the upload and the profile update finish.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(AppHost.jpeg(screen.getExternalFilesDir(null)))));
        AppHost.settle();
        assertEquals("修改成功", toast());
        String head = Store.str(user, "headimg");
        // The upload must be stored as uploads/<digits>.jpg, and the saved file must not be empty.
        assertTrue(head, head.matches("uploads/\\d+\\.jpg") && server.file(head).length() > 0);
    }

    @Test
    public void bindNewPhoneThenLogInAgain() {
        // Read before rebinding, so the end of the test can check that this token no longer finds
        // a user.
        String token = BaseApplication.basePreferences.getToken();
        tap(screen, R.id.ll_binding_phone);
        Activity phone = AppHost.follow(screen);
        type(phone, R.id.et_new_phone, "13800000099");
        tap(phone, R.id.tv_next);
        assertEquals("验证码已发送", toast());
        Activity code = AppHost.follow(phone);
        // The code the server last issued for the new number.
        type(code, R.id.et_new_code, server.lastCode("13800000099"));
        tap(code, R.id.tv_change_binding);
        assertEquals("更换成功，请重新登录", toast());
        // Rebinding logs the user out. The login screen starts, the stored user id is emptied and
        // both earlier screens finish. The server drops the old token, and the same user row is
        // now found by the new phone.
        assertEquals("com.peldera.easecampus.registerLogin.OtherLoginActivity", started(code));
        assertEquals("", BaseApplication.basePreferences.getUserId());
        assertTrue(phone.isFinishing() && screen.isFinishing());
        assertNull(server.store().userByToken(token));
        assertEquals(user, server.store().userByPhone("13800000099"));
    }

    @Test
    public void editSignature() {
        assertEquals("好好学习，天天向上", text(screen, R.id.tv_individuality_signature));
        tap(screen, R.id.ll_individuality_signature);
        Activity signature = AppHost.follow(screen);
        // The counter reads length/limit: the seeded signature has 9 characters of a 20 limit.
        assertEquals("9/20", text(signature, R.id.tv_individuality_signature_num));
        type(signature, R.id.et_individuality_signature, "每天进步一点点");
        tap(signature, R.id.tv_save);
        assertTrue(signature.isFinishing());
        assertEquals("每天进步一点点", text(screen, R.id.tv_individuality_signature));
        assertEquals("每天进步一点点", Store.str(user, "personality"));
    }

    @Test
    public void addTwoAddressesSetDefaultDeleteOne() {
        tap(screen, R.id.ll_mine_address);
        Activity addresses = AppHost.follow(screen);
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.tv_empty_view).getVisibility());
        // Wheel values {0, 0, 1} give 湖北省, 武汉市, 武昌区. The first address added is the default, as
        // row 0's default tag shows.
        addAddress(addresses, "张晓明", "13800000001", new int[]{0, 0, 1}, "湖北省武汉市武昌区", "珞喻路1号");
        addAddress(addresses, "张父", "13900000088", new int[]{2, 1, 0}, "广东省深圳市南山区", "科技园2栋");
        RecyclerView list = addresses.findViewById(R.id.rv_mine_address);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("湖北省武汉市武昌区珞喻路1号", text(item(list, 0), R.id.tv_address));
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_default).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.tv_default).getVisibility());

        // Making row 1 the default clears row 0's tag. Deleting row 0 then leaves only the 南山区
        // address, stored with is_select 1.
        tap(row(list, 1, R.id.tv_default_address));
        assertEquals("设置成功", toast());
        assertEquals(View.GONE, row(list, 0, R.id.tv_default).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.tv_default).getVisibility());

        tap(row(list, 0, R.id.tv_delete_address));
        assertEquals("删除成功", toast());
        assertEquals(1, list.getAdapter().getItemCount());
        // Only rows of user 1 are counted, the logged-in student's addresses.
        List<JsonObject> left = server.store().where("addresses", "user_id", 1);
        assertEquals(1, left.size());
        assertEquals("南山区", Store.str(left.get(0), "district"));
        assertEquals(1, left.get(0).get("is_select").getAsInt());
    }

    /**
     * Adds one address through the create screen. It opens the screen from the title bar's right
     * image, fills name and phone, and sets the three region wheels. It checks the label the
     * picker writes back, fills the street and saves, which must toast and finish the create
     * screen.
     */
    private void addAddress(Activity addresses, String name, String phone, int[] wheels, String area, String street) {
        tap(addresses, R.id.img_right);
        Activity create = AppHost.follow(addresses);
        type(create, R.id.et_name, name);
        type(create, R.id.et_phone, phone);
        tap(create, R.id.tv_select_address);
        LinearLayout box = (LinearLayout) dialog(R.id.optionspicker);
        // The three NumberPickers sit in the first child of the picker layout's first child, in
        // province, city, district order as the area labels show.
        LinearLayout row = (LinearLayout) ((LinearLayout) box.getChildAt(0)).getChildAt(0);
        // Sets each wheel directly by index instead of scrolling it.
        for (int i = 0; i < 3; i++) ((NumberPicker) row.getChildAt(i)).setValue(wheels[i]);
        tap(dialog(R.id.tv_picker_confirm));
        assertEquals(area, text(create, R.id.tv_select_address));
        type(create, R.id.et_address, street);
        tap(create, R.id.tv_save);
        assertEquals("添加成功", toast());
        assertTrue(create.isFinishing());
    }
}
