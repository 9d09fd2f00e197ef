/*
 * Drives the quiz from the home screen's quiz button through every question. For each compound
 * shown, it checks three things: the four choice buttons carry distinct tags, one of them the
 * compound's expected point group; tapping a wrong button colours it and keeps the same compound;
 * tapping the right one moves on. The loop ends when the activity finishes, and each of the four
 * compounds must have been asked exactly once.
 */
package com.zentetec.symmo.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;

import com.zentetec.symmo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

	@Before
	public void runTasksInline() {
		// Runs each AsyncTask on the calling thread, so the quiz's data is loaded by the time
		// setup and the looper idle return.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restore() {
		// Puts the default executor back so the inline override does not carry into other tests.
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void quizAsksEachCompoundsGroupMarksWrongChoicesAndAdvancesOnTheRightOne() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.home_quiz_button).performClick();
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Map<String, String> groups = new HashMap<String, String>();
		groups.put("Water", "C<sub>2v</sub>");
		groups.put("Ammonia", "C<sub>3v</sub>");
		groups.put("Ethylene", "D<sub>2h</sub>");
		groups.put("Boron trifluoride", "D<sub>3h</sub>");
		Button[] buttons = { quiz.choiceButton1, quiz.choiceButton2, quiz.choiceButton3, quiz.choiceButton4 };
		Set<String> asked = new HashSet<String>();

		while (!quiz.isFinishing()) {
			String compound = quiz.compoundView.getText().toString();
			assertEquals("Which Point Group does this belong to?", quiz.questionView.getText().toString());
			// Set.add returns false for a repeat, so a compound asked twice fails with its name as
			// the message.
			assertTrue(compound, asked.add(compound));
			Set<Object> choices = new HashSet<Object>();
			Button right = null;
			for (Button button : buttons) {
				choices.add(button.getTag());
				if (button.getTag().equals(groups.get(compound))) {
					right = button;
				}
			}
			assertEquals(4, choices.size());
			assertNotNull(compound, right);
			for (Button button : buttons) {
				if (button != right) {
					button.performClick();
					assertEquals(quiz.getColor(R.color.quiz_wrong), ((ColorDrawable) button.getBackground()).getColor());
					assertEquals(compound, quiz.compoundView.getText().toString());
				}
			}
			right.performClick();
		}
		assertEquals(groups.keySet(), asked);
	}
}
