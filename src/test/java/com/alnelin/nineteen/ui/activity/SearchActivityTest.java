/*
 * Tests the search screen. One test searches by a nickname from the main screen, and others test a
 * passcode for a private live room, including the wrong-code case and the case where the reply has
 * no room. The last test checks that a blank query is refused. Every search goes through the same
 * steps: build the screen, type into the box, press the button. Results arrive asynchronously, so
 * each check waits on the backend.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.home.Fixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * The helper does not wait for an answer. Callers wait on whatever result their own case
     * produces.
     */
    private SearchActivity search(String text) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchet)).setText(text);
        search.findViewById(R.id.searchbutton).performClick();
        return search;
    }

    @Test
    public void nameSearchFromTheMainScreenListsTheUserAndOpensIt() {
        // newUser returns the nickname it signed in with, and me returns the id stored for that
        // same sign-in.
        String name = Fixtures.newUser();
        String id = Fixtures.me();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the search icon on the main screen only records an intent. The test checks that
        // intent and then builds the search screen from it.
        main.findViewById(R.id.list_searcg_img).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.searchet)).setText(name);
        search.findViewById(R.id.searchbutton).performClick();
        final ListView list = (ListView) search.findViewById(R.id.searchlist);
        // The nickname is built from the nano clock, so it matches only this user. Once any row
        // appears, the list must hold exactly one.
        Backend.await("search result", () -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());

        // The row view the adapter returns handles the click itself, and opens the user's screen
        // with the user id under "userId".
        list.getAdapter().getView(0, null, list).performClick();
        Intent user = shadowOf(search).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(id, user.getStringExtra("userId"));
    }

    @Test
    public void passcodeEntersThePrivateRoomAndAWrongOneIsTold() throws Exception {
        Fixtures.newUser();
        String password = Fixtures.startLive(true).getString("live_password_a");

        // Picks a six-digit code that can never equal the real one. If the real code is 000000 it
        // uses 000001, otherwise 000000.
        search("口令" + (password.equals("000000") ? "000001" : "000000"));
        Backend.await("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("口令或房间号不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A pasted share text with the code at its end works too. The assertion shows that the box
        // is rewritten to hold only the code.
        final SearchActivity right = search("【19播】的私密直播，口令" + password);
        assertEquals(password, ((EditText) right.findViewById(R.id.searchet)).getText().toString());
        // Waiting with peek leaves the intent in place, so the next line can still take it.
        Backend.await("room", () -> shadowOf(right).peekNextStartedActivity() != null);
        Intent room = shadowOf(right).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), room.getComponent().getClassName());
        // The room id of a live room is the owner's user id, and here the owner is the current
        // user.
        assertEquals(Fixtures.me(), room.getStringExtra("live.roomid"));
        assertEquals(password, room.getStringExtra("live.password"));
    }

    @Test
    public void aPasscodeReplyWithoutItsRoomEntersNothing() {
        // The next reply to checkLivePassword will have code 0 and message "ok" but carries no
        // room. The screen answers with a dialog and starts nothing.
        Backend.start().failNext("checkLivePassword", 0, "ok"); // success, but no room
        SearchActivity search = search("口令123456");
        Backend.await("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void emptyBoxIsRefused() {
        // A box holding only spaces counts as empty. A toast is shown, no loading view appears and
        // the list stays empty.
        SearchActivity search = search("  ");
        assertEquals("请输入昵称或房间号", ShadowToast.getTextOfLatestToast());
        assertTrue(search.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        assertEquals(0, ((ListView) search.findViewById(R.id.searchlist)).getAdapter().getCount());
    }
}
