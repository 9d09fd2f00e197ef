package com.zentetec.symmo.controllers;

import android.view.View;

import com.zentetec.symmo.models.QuizQuestion;

class QuizOptionListener implements View.OnClickListener {

	final QuizActivity activity;
	final QuizQuestion option;

	QuizOptionListener(QuizActivity quizActivity, QuizQuestion left) {
		this.activity=quizActivity;
		this.option = left;
	}

	@Override
	public void onClick(View v) {
		// Serves choiceButton1, as the First/Second/Third listeners serve buttons 2 to 4.
		if(activity.choiceButton1.getTag().equals(option.getCorrectAnswer())){
			activity.advance();
		}else{
			activity.resetButtonBackground(activity.choiceButton1);
		}
	}

}
