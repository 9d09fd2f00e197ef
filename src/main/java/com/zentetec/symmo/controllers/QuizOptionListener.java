/*
 * Checks the first choice button against the question it was built for: a matching tag advances
 * the quiz, and anything else marks that button as wrong.
 */
package com.zentetec.symmo.controllers;

import android.view.View;

import com.zentetec.symmo.models.QuizQuestion;

class QuizOptionListener implements View.OnClickListener {

	final QuizActivity activity;
	/**
	 * Fixed at construction; showQuestion binds a new listener for each question.
	 */
	final QuizQuestion question;

	QuizOptionListener(QuizActivity quizActivity, QuizQuestion question) {
		this.activity=quizActivity;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		// Serves choiceButton1, as the First/Second/Third listeners serve buttons 2 to 4.
		if(activity.choiceButton1.getTag().equals(question.getCorrectAnswer())){
			activity.advance();
		}else{
			activity.resetButtonBackground(activity.choiceButton1);
		}
	}

}
