/*
 * Exercises QvActivity's template lifecycle through a minimal Screen subclass under Robolectric.
 * The first test checks that setup calls createPresenter and the three set-up steps in a fixed
 * order and links presenter and view, and that destroy detaches the view and destroys the model.
 * The second test checks that a back press is kept from finishing the screen only while
 * myOnHandleOnBackPressed returns true.
 */
package com.velvelix.mvpart.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvelix.mvpart.mvp.BaseModel;
import com.velvelix.mvpart.mvp.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QvActivityTest {

    public static class ScreenModel extends BaseModel {
        /**
         * The first test expects this to be true once the activity is destroyed.
         */
        boolean destroyed;

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    public static class ScreenPresenter extends BasePresenter<ScreenModel, Screen> {
        ScreenPresenter(ScreenModel model, Screen view) {
            super(model, view);
        }
    }

    public static class Screen extends QvActivity<ScreenPresenter> {
        final List<String> steps = new ArrayList<>();
        boolean consumeBack;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in force while the base class
            // sets up the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public ScreenPresenter createPresenter() {
            steps.add("createPresenter");
            return new ScreenPresenter(new ScreenModel(), this);
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            steps.add("initView");
        }

        @Override
        public void setListener() {
            steps.add("setListener");
        }

        @Override
        public void processLogic() {
            steps.add("processLogic");
        }

        @Override
        protected boolean useMyOnHandleOnBackPressed() {
            // Opting in routes back presses to myOnHandleOnBackPressed, which the second test
            // relies on.
            return true;
        }

        @Override
        protected boolean myOnHandleOnBackPressed() {
            // Returning true keeps the screen open; returning false lets it finish, as
            // consumedBackPressKeepsTheScreen checks both ways.
            return consumeBack;
        }

        @Override
        public void showError(int code, String message) {
        }

        @Override
        public void showResult(int code) {
        }
    }

    @Test
    public void screenSetsUpInOrderAndReleasesItsPresenter() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // Each template method appends its name, so this list proves the presenter is made before
        // initView, setListener and processLogic run, in that order.
        assertEquals(Arrays.asList("createPresenter", "initView", "setListener", "processLogic"), screen.steps);
        ScreenPresenter presenter = screen.getP();
        assertSame(screen, presenter.getV());

        controller.destroy();
        // After destroy the presenter must have let go of the view and destroyed the model it was
        // given.
        assertFalse(presenter.isViewAttached());
        assertTrue(presenter.getM().destroyed);
    }

    @Test
    public void consumedBackPressKeepsTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.consumeBack = true;
        // The press goes through the dispatcher, as the system back key does, so the base class's
        // registered handling is what gets tested.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isFinishing());

        screen.consumeBack = false;
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
