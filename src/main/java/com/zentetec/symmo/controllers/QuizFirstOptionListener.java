/*
 * Click handler that compares the tag of the activity's choiceButton2 with the question's correct
 * answer. It advances the quiz on a match and resets that button's background otherwise.
 */
package com.zentetec.symmo.controllers;

import android.view.View;

import com.zentetec.symmo.models.QuizQuestion;

class QuizFirstOptionListener implements View.OnClickListener {

	final QuizActivity activity;
	final QuizQuestion question;

	QuizFirstOptionListener(QuizActivity quizActivity, QuizQuestion question) {
		this.activity=quizActivity;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		// The tag must be non-null, since equals is called on it.
		if(activity.choiceButton2.getTag().equals(question.getCorrectAnswer())){
			activity.advance();
		}else{
			activity.resetButtonBackground(activity.choiceButton2);
		}
	}

}
