/*
 * Drives DeviceSDK calls against a device that Hosts starts for one uid, after an account is
 * signed up, logged in and bound to that uid. Each asynchronous call goes through Hosts.await or
 * Hosts.awaitCode, which take a lambda that hands l::set to the SDK as the listener and return the
 * result or its code, so the assertions read results in sequence. The siren test is a
 * set-then-read round trip. The light-plan test stores a coordinate before it writes the schedule,
 * because the sun times read back with the plan are expected to equal that coordinate's.
 */
package com.taltalia.qvfun.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.sdk.entity.CoordinateInfo;
import com.taltalia.qvfun.sdk.entity.LightPlanInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own device calls (siren, city coordinate, floodlight schedule) over the device's JSON
 * CGI, on a device stand-in bound to a logged-in account and reached through the P2P port mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSDKTest {
    /**
     * The same uid is started, bound and addressed by every DeviceSDK call, so each call reaches
     * the device that setUp bound.
     */
    private static final String UID = "light-1";

    /**
     * Created anew in setUp and closed in tearDown, so each test gets its own device and account.
     */
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start(UID);
        hosts.signUpAndLogIn("light@example.com", "Secret123");
        // Binding must return code 0, so no test runs unless the uid belongs to the logged-in
        // account.
        assertEquals(0, hosts.bind(UID));
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
    }

    @Test
    public void theSirenIsSwitchedOnAndBackToAuto() {
        // The first read shows the siren starts off, so the true read after setAlarm is caused by
        // that call.
        assertFalse((Boolean) Hosts.await(l -> DeviceSDK.getInstance().getAlarm(UID, l::set)).getResult());
        assertEquals(0, Hosts.awaitCode(l -> DeviceSDK.getInstance().setAlarm(UID, true, l::set)));
        assertTrue((Boolean) Hosts.await(l -> DeviceSDK.getInstance().getAlarm(UID, l::set)).getResult());
        // off is sent as the device's "auto", which reads back as not on
        assertEquals(0, Hosts.awaitCode(l -> DeviceSDK.getInstance().setAlarm(UID, false, l::set)));
        assertFalse((Boolean) Hosts.await(l -> DeviceSDK.getInstance().getAlarm(UID, l::set)).getResult());
    }

    @Test
    public void aLightPlanIsReadBackWithTheSunTimesOfTheCoordinate() {
        // no coordinate yet: an empty one, and a plan without sun times
        CoordinateInfo none = (CoordinateInfo) Hosts.await(l -> DeviceSDK.getInstance().getCoordinate(UID, l::set)).getResult();
        // The sunrise is null until a coordinate is set; the later sunrise checks depend on
        // setCoordinate below.
        assertNull(none.getSunRise());

        // Latitude 48.85 and longitude 2.35 are read back within 1e-9, so the values are not
        // rounded along the way.
        assertEquals(0, Hosts.awaitCode(l -> DeviceSDK.getInstance().setCoordinate(UID, 48.85, 2.35, l::set)));
        CoordinateInfo at = (CoordinateInfo) Hosts.await(l -> DeviceSDK.getInstance().getCoordinate(UID, l::set)).getResult();
        assertEquals(48.85, at.getLatitude(), 1e-9);
        assertEquals(2.35, at.getLongitude(), 1e-9);
        // The sunrise must be HH:MM:SS; the message argument shows the actual value if the match
        // fails.
        assertTrue(at.getSunRise(), at.getSunRise().matches("\\d\\d:\\d\\d:\\d\\d"));
        // Comparing the strings gives time order only because both are zero-padded, e.g.
        // "07:40:00" sorts before "21:10:00".
        assertTrue(at.getSunRise().compareTo(at.getSunSet()) < 0);

        LightPlanInfo plan = (LightPlanInfo) Hosts.await(l -> DeviceSDK.getInstance().getLightPlan(UID, l::set)).getResult();
        // One day entry is expected for each weekday, including days that never had plans.
        assertEquals(7, plan.getDayList().size());
        LightPlanInfo.Day monday = plan.getTargetDay(LightPlanInfo.DAY_MON);
        // Monday gets plan 1, enabled, from sunset to a fixed 23:30:00, and plan 2, disabled,
        // ending at a fixed 06:00:00; the ArrayList copy makes the list mutable, since List.of is
        // not.
        monday.setPlanList(new ArrayList<>(List.of(plan(1, true, LightPlanInfo.MODE_TIME_SUNSET, LightPlanInfo.MODE_TIME_FIX, "23:30:00"),
                plan(2, false, LightPlanInfo.MODE_TIME_FIX, LightPlanInfo.MODE_TIME_FIX, "06:00:00"))));
        // The whole plan object is written, so the six untouched days go out as read.
        assertEquals(0, Hosts.awaitCode(l -> DeviceSDK.getInstance().setLightPlan(UID, plan, l::set)));

        LightPlanInfo read = (LightPlanInfo) Hosts.await(l -> DeviceSDK.getInstance().getLightPlan(UID, l::set)).getResult();
        // getTargetPlan finds a plan by the number given through setNum in plan().
        LightPlanInfo.Plan on = read.getTargetDay(LightPlanInfo.DAY_MON).getTargetPlan(1);
        assertTrue(on.isEnable());
        assertEquals(LightPlanInfo.MODE_TIME_SUNSET, on.getStartTime().getMode());
        assertEquals(LightPlanInfo.MODE_TIME_FIX, on.getEndTime().getMode());
        assertEquals("23:30:00", on.getEndTime().getTime());
        // a plan that is off comes back without its times
        LightPlanInfo.Plan off = read.getTargetDay(LightPlanInfo.DAY_MON).getTargetPlan(2);
        assertFalse(off.isEnable());
        // Plan 2 was sent with 06:00:00 but reads back with DEFAULT_TIME as its end.
        assertEquals(LightPlanInfo.DEFAULT_TIME, off.getEndTime().getTime());
        // Tuesday, never given plans, reads back as an empty list rather than null.
        assertEquals(Collections.emptyList(), read.getTargetDay(LightPlanInfo.DAY_TUE).getPlanList());
        // the schedule carries no sun times: they are taken from the coordinate
        assertEquals(at.getSunRise(), read.getSunRise());
        assertEquals(at.getSunSet(), read.getSunSet());
    }

    /**
     * Every built plan starts at DEFAULT_TIME with shift 0, so only the start mode varies; the end
     * time is the one passed in.
     */
    private static LightPlanInfo.Plan plan(int num, boolean enable, int startMode, int endMode, String endTime) {
        LightPlanInfo.Plan plan = new LightPlanInfo.Plan();
        plan.setNum(num);
        plan.setEnable(enable);
        LightPlanInfo.Time start = new LightPlanInfo.Time();
        start.setMode(startMode);
        start.setShift(0);
        start.setTime(LightPlanInfo.DEFAULT_TIME);
        LightPlanInfo.Time end = new LightPlanInfo.Time();
        end.setMode(endMode);
        end.setShift(0);
        end.setTime(endTime);
        plan.setStartTime(start);
        plan.setEndTime(end);
        return plan;
    }
}
