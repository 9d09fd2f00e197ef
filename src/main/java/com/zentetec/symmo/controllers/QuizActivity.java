/*
 * Builds one question per compound from the four point-group type lists once the data loads, then
 * shows the questions one at a time on four choice buttons. showQuestion fills the buttons and
 * binds one listener per button to the current question. Those listeners call advance on a right
 * answer or resetButtonBackground on a wrong one, and advance moves the shared index current until
 * the list runs out.
 */
package com.zentetec.symmo.controllers;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.zentetec.symmo.R;
import com.zentetec.symmo.models.CompoundItem;
import com.zentetec.symmo.models.Item;
import com.zentetec.symmo.models.ItemRepository;
import com.zentetec.symmo.models.PointGroup;
import com.zentetec.symmo.models.QuizQuestion;

import java.util.ArrayList;

/**
 * Asks, for each loaded compound, which point group it belongs to. A right choice goes to the next
 * question, and after the last one the quiz closes; a wrong choice is marked.
 */
public class QuizActivity extends BaseActivity {

	TextView questionView;
	TextView compoundView;
	Button choiceButton1;
	Button choiceButton2;
	Button choiceButton3;
	Button choiceButton4;

	/**
	 * Filled in type order, then group order, then compound order, which is the order the
	 * questions are asked.
	 */
	private ArrayList<QuizQuestion> questions = new ArrayList<QuizQuestion>();
	private int current = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);
		questionView = (TextView) findViewById(R.id.quiz_question);
		compoundView = (TextView) findViewById(R.id.quiz_compound);
		choiceButton1 = (Button) findViewById(R.id.choice_button_1);
		choiceButton2 = (Button) findViewById(R.id.choice_button_2);
		choiceButton3 = (Button) findViewById(R.id.choice_button_3);
		choiceButton4 = (Button) findViewById(R.id.choice_button_4);

		new LoadCompoundsTask(this).execute();
	}

	/**
	 * Pools are filled per type, in the order Linear, Axial, Non Axial, Higher Symmetry, and each
	 * compound of a group asks for that group.
	 */
	@Override
	public void onDataLoaded() {
		ArrayList[] types = { ItemRepository.linearGroups, ItemRepository.axialGroups,
				ItemRepository.nonAxialGroups, ItemRepository.higherSymmetryGroups };

		QuizQuestion.initPools();
		questions = new ArrayList<QuizQuestion>();
		// The pool gets the type index 0 to 3 and the question gets it plus one, so a compound of
		// an axial group has pool type 1 and question type 2.
		for (int type = 0; type < types.length; type++) {
			for (Object entry : types[type]) {
				// Header items carry no compounds; every other entry is cast to PointGroup.
				if (((Item) entry).isHeader()) {
					continue;
				}
				PointGroup group = (PointGroup) entry;
				QuizQuestion.addToAnswerPool(type, group.getName());
				for (Object compound : group.getCompounds()) {
					questions.add(new QuizQuestion(1, ((CompoundItem) compound).getName(), type + 1, group.getName()));
				}
			}
		}

		current = 0;
		// With no questions, the buttons get no quiz listeners.
		if (!questions.isEmpty()) {
			showQuestion(questions.get(current));
		}
	}

	private void showQuestion(QuizQuestion question) {
		questionView.setText(question.getQuestionText());
		compoundView.setText(question.getName());

		String[] choices = question.getChoices();
		Button[] buttons = { choiceButton1, choiceButton2, choiceButton3, choiceButton4 };
		// choices needs at least four entries. The tag keeps the raw string that the listeners
		// compare with the correct answer, while the text shows it rendered as HTML. The
		// background is reset so that a wrong mark from the previous question does not carry over.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setText(Html.fromHtml(choices[i]));
			buttons[i].setTag(choices[i]);
			buttons[i].setBackgroundColor(getResources().getColor(R.color.quiz_choice));
		}

		choiceButton1.setOnClickListener(new QuizOptionListener(this, question));
		choiceButton2.setOnClickListener(new QuizFirstOptionListener(this, question));
		choiceButton3.setOnClickListener(new QuizSecondOptionListener(this, question));
		choiceButton4.setOnClickListener(new QuizThirdOptionListener(this, question));
	}

	void advance() {
		current++;
		if (current < questions.size()) {
			showQuestion(questions.get(current));
		} else {
			finish();
		}
	}

	/**
	 * Marks a wrong choice.
	 */
	void resetButtonBackground(Button button) {
		button.setBackgroundColor(getResources().getColor(R.color.quiz_wrong));
	}
}
