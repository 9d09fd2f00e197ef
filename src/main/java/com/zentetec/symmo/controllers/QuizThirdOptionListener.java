package com.zentetec.symmo.controllers;

import android.view.View;

import com.zentetec.symmo.models.QuizQuestion;

class QuizThirdOptionListener implements View.OnClickListener {

	final QuizActivity activity;
	final QuizQuestion option;

	QuizThirdOptionListener(QuizActivity quizActivity, QuizQuestion left) {
		this.activity=quizActivity;
		this.option = left;
	}

	@Override
	public void onClick(View v) {
		// Only choiceButton4's tag is checked, whatever view was clicked. A match advances,
		// anything else resets that button.
		if(activity.choiceButton4.getTag().equals(option.getCorrectAnswer())){
			activity.advance();
		}else{
			activity.resetButtonBackground(activity.choiceButton4);
		}
	}

}
