/*
 * Editing one's own profile: the edit screen opens each field editor, the editor saves through the
 * API stand-in, and the edit screen shows the new value when it comes back.
 */
package com.galnotix.cn.mine;

import static com.galnotix.cn.mine.MineTestSupport.findText;
import static com.galnotix.cn.mine.MineTestSupport.login;
import static com.galnotix.cn.mine.MineTestSupport.text;
import static com.galnotix.cn.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotix.cn.R;
import com.galnotix.cn.mine.ui.EditPersonDetailsActivity;
import com.galnotix.cn.setting.EditBirthdayActivity;
import com.galnotix.cn.setting.EditCityActivity;
import com.galnotix.cn.setting.EditHeightActivity;
import com.galnotix.cn.setting.EditJobActivity;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Signs in as 10001 and keeps that User as me. After each save the tests read me's fields
 * directly, so they expect the server to update this same object.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private ApiServer server;
    /**
     * The server's record for the signed-in user, compared after every save.
     */
    private User me;

    @Before
    public void setUp() {
        server = ApiServer.start();
        // login returns the seeded User that the server then edits.
        me = login(server, 10001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** opens the editor the row started */
    private <T extends Activity> T openEditor(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        // Builds the editor from the very intent the row started, so its extras reach the editor
        // as they would in the app.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void save(Activity editor) {
        // A RoboMenuItem with btn_save calls the same handler as the toolbar's save item. The
        // tests treat the editor finishing as the save having gone through before they read me.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.btn_save));
        waitFor(editor::isFinishing);
    }

    /** picks the label in the height editor opened from the profile editor, saves, and waits for the row to show it */
    private void pickHeight(String label) {
        // Built with no intent, as the app's own entry opens it. The wait for 163cm, 10001's
        // height in the data, makes sure the profile has loaded before the click.
        ActivityController<EditPersonDetailsActivity> edit =
                Robolectric.buildActivity(EditPersonDetailsActivity.class).setup();
        waitFor(() -> "163cm".equals(text(edit.get().findViewById(android.R.id.content), R.id.tv_edit_height)));

        EditHeightActivity height = openEditor(edit.get(), R.id.rl_edit_height, EditHeightActivity.class);
        // The height row opens a dialog list; its items are searched by their label.
        height.findViewById(R.id.ll_height).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog list = ShadowDialog.getLatestDialog();
        findText(list.getWindow().getDecorView(), label).performClick();
        save(height);

        // pause then resume acts out the return from the editor. Without it the row keeps 163cm
        // and the wait below times out.
        edit.pause().resume();
        waitFor(() -> label.equals(text(edit.get().findViewById(android.R.id.content), R.id.tv_edit_height)));
    }

    @Test
    public void heightIsSavedAndShownOnReturn() {
        pickHeight("175cm");
        // The label 175cm is saved as the number 175.
        assertEquals(175, me.height);
    }

    @Test
    public void hiddenHeightIsSavedAndShownAsHidden() {
        pickHeight("不显示");
        // Choosing 不显示 saves a height of 0.
        assertEquals(0, me.height);
    }

    @Test
    public void jobIsChosenFromTheServersList() {
        EditJobActivity job = Robolectric.buildActivity(EditJobActivity.class,
                new Intent().putExtra(EditJobActivity.EXTRA_JOB_ID, 1)).setup().get();
        RecyclerView list = job.findViewById(R.id.recyclerView);
        // Seven jobs come back from the server before the list is used.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Measuring and laying out at 1080 by 2000 makes the RecyclerView bind its rows. Without
        // that, findText finds no 医生 row and the parent click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        ((android.view.View) findText(list, "医生").getParent()).performClick();
        save(job);
        assertEquals("医生", me.job);
    }

    @Test
    public void birthdayFromTheWheelIsSaved() {
        EditBirthdayActivity birthday = Robolectric.buildActivity(EditBirthdayActivity.class,
                new Intent().putExtra("birthday", me.birthday)).setup().get();
        // Tapping the date opens the wheel, and tvSure confirms its starting position without
        // turning it.
        birthday.findViewById(R.id.tvBirthday).performClick();
        birthday.findViewById(R.id.tvSure).performClick();
        // The wheel starts on January 1 of the year 18 years before the current one, so the
        // expected value follows the clock.
        String expected = (Calendar.getInstance().get(Calendar.YEAR) - 18) + "-01-01";
        assertEquals(expected, text(birthday.findViewById(android.R.id.content), R.id.tvBirthday));
        save(birthday);
        assertEquals(expected, me.birthday);
    }

    @Test
    public void cityFromTheWheelIsSaved() {
        EditCityActivity city = Robolectric.buildActivity(EditCityActivity.class,
                new Intent().putExtra("city", me.city)).setup().get();
        city.findViewById(R.id.tvCity).performClick();
        // The confirm button exists only once the picker has been inflated, so the test waits for
        // it before clicking.
        waitFor(() -> city.findViewById(R.id.tv_city_sure) != null);
        city.findViewById(R.id.tv_city_sure).performClick();
        // The row shows only the province, but the saved value below also carries the district.
        assertEquals("北京市", text(city.findViewById(android.R.id.content), R.id.tvCity));
        save(city);
        assertEquals("北京市-朝阳区", me.city);
    }
}
