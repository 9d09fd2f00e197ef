/*
 * Checks how QuizQuestion formats a point group as HTML and how it draws its four choices from
 * static answer pools, including that an entry added to a pool index past 3 never shows up.
 */
package com.zentetec.symmo.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class QuizQuestionTest {

	@Test
	public void formulaGoesInSubTagsAfterItsFirstLetterWithAPrimeKeptOutside() {
		// Surrounding spaces are trimmed: " C2v " becomes C followed by 2v in sub tags.
		assertEquals("C<sub>2v</sub>", new QuizQuestion(1, "Water", 2, " C2v ").getCorrectAnswer());
		assertEquals("D<sub>3h</sub>'", new QuizQuestion(1, "X", 2, "D3h'").getCorrectAnswer());
	}

	@Test
	public void choicesHoldTheAnswerAndThreeOthersFromItsOwnPool() {
		// Pools are static and shared, so each test clears them first.
		QuizQuestion.initPools();
		for (String group : new String[] { "Cs", "Ci", "Td", "Oh", "Ih" }) {
			QuizQuestion.addToAnswerPool(0, group);
			QuizQuestion.addToAnswerPool(2, group);
			QuizQuestion.addToAnswerPool(3, group);
		}
		for (String group : new String[] { "C2v", "C3v", "D2h", "D3h" }) {
			QuizQuestion.addToAnswerPool(1, group);
		}
		// Pool 1 holds exactly four groups and the other pools hold different ones, so the
		// expected set passes only if this question draws all its choices from pool 1.
		QuizQuestion question = new QuizQuestion(1, "Water", 2, "C2v");
		// The pool is shuffled on each call: repeated calls put the answer at each place in it.
		for (int i = 0; i < 20; i++) {
			String[] choices = question.getChoices();
			assertEquals(4, choices.length);
			assertEquals(new HashSet<String>(Arrays.asList("C<sub>2v</sub>", "C<sub>3v</sub>", "D<sub>2h</sub>",
					"D<sub>3h</sub>")), new HashSet<String>(Arrays.asList(choices)));
		}
	}

	@Test
	public void poolIndexPastThreeIsIgnored() {
		QuizQuestion.initPools();
		for (String group : new String[] { "Td", "Oh", "Ih", "Th" }) {
			QuizQuestion.addToAnswerPool(3, group);
		}
		// Cs must never appear among the choices, which all come from pool 3.
		QuizQuestion.addToAnswerPool(4, "Cs");
		QuizQuestion question = new QuizQuestion(1, "Methane", 4, "Td");
		for (int i = 0; i < 20; i++) {
			assertEquals(new HashSet<String>(Arrays.asList("T<sub>d</sub>", "O<sub>h</sub>", "I<sub>h</sub>",
					"T<sub>h</sub>")), new HashSet<String>(Arrays.asList(question.getChoices())));
		}
	}
}
