/*
 * Tests the team screen's per-level lists against members written straight into the user's server
 * record. Members are added inside synchronized(server.state), the lock the tests take before
 * editing server data. The expected totals are counted from the same team list, so they include
 * any members the user already had. The checks use the screen's total text, the requests the
 * server logged, and the adapter's item count.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The team by level, its total and paging. */
public class MyTeamActivityTest extends AppTest {

    @Test
    public void teamByLevelWithTotalAndPaging() {
        login("13900000023");
        State.User u = server.user("13900000023");
        synchronized (server.state) {
            // Adds 13 members: i from 0 to 11 are level 1 and i = 12 is level 2, each joined i ms
            // before now so they have distinct join times.
            for (int i = 0; i < 13; i++) {
                State.Member m = new State.Member();
                m.nickName = "好友" + i; m.level = i < 12 ? 1 : 2; m.joinedAt = System.currentTimeMillis() - i;
                u.team.add(m);
            }
        }
        // Counted from the whole list after the additions instead of assuming 12 and 1.
        long direct = u.team.stream().filter(m -> m.level == 1).count();
        long indirect = u.team.stream().filter(m -> m.level == 2).count();
        MyTeamActivity team = launch(MyTeamActivity.class);
        TextView total = team.findViewById(R.id.total_container);
        waitFor("the direct members", () -> total.getText().toString().equals("总共" + direct + "人"));
        // The request log shows that the screen starts on level 1, page 1.
        assertTrue("the first request asks for level 1", server.requests().stream().anyMatch(r -> r.contains("/user/myTeam") && r.contains("level=1") && r.contains("pageNo=1")));
        RecyclerView list = team.findViewById(R.id.recyclerview);
        int firstPage = list.getAdapter().getItemCount();

        // Scrolls far past the end, then one more pixel smoothly, so that the bottom of the list
        // is reached and the next page is loaded.
        list.scrollBy(0, 100000);
        list.smoothScrollBy(0, 1);
        // Passes only once the second page has added rows beyond the first page's count.
        waitFor("the second page", () -> list.getAdapter().getItemCount() > firstPage);

        ((TabLayout) team.findViewById(R.id.indicator)).getTabAt(1).select();
        waitFor("the indirect members", () -> server.requests().stream().anyMatch(r -> r.contains("/user/myTeam") && r.contains("level=2")));
        waitFor("their total", () -> total.getText().toString().equals("总共" + indirect + "人"));
        logout();
    }

    @Test
    public void aLevelWithNoMembersShowsNoneOfTheOtherLevel() {
        login("13900000123");
        State.User u = server.user("13900000123");
        synchronized (server.state) {
            // Clearing the team leaves exactly one level-1 member and no level-2 member.
            u.team.clear();
            State.Member m = new State.Member();
            m.nickName = "直邀好友"; m.level = 1; m.joinedAt = System.currentTimeMillis();
            u.team.add(m);
        }
        MyTeamActivity team = launch(MyTeamActivity.class);
        TextView total = team.findViewById(R.id.total_container);
        waitFor("the direct member", () -> texts(team).contains("直邀好友"));

        ((TabLayout) team.findViewById(R.id.indicator)).getTabAt(1).select();
        // The empty level must show a total of 0.
        waitFor("the indirect total", () -> total.getText().toString().equals("总共0人"));
        // The level-1 member's row must be gone, so switching to an empty level does not leave the
        // previous level's rows in the list.
        assertFalse(texts(team).contains("直邀好友"));
        logout();
    }
}
