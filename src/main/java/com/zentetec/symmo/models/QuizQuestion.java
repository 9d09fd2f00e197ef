/*
 * Multiple-choice quiz question whose answers are formulas formatted with HTML subscripts. Four
 * static answer pools must be created by initPools and filled through addToAnswerPool before any
 * choices are generated. Each question draws three wrong answers from the pool for its group type
 * and shuffles them with the correct one.
 */
package com.zentetec.symmo.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class QuizQuestion {

    private int questionType;
    private String name;
    private int poolIndex;
    private String correctAnswer;

    private ArrayList choices;

    /**
     * Shared by every question; null until initPools runs.
     */
    private static ArrayList answerPools[];

    public QuizQuestion(int qType, String name, int groupType, String formula) {
        this.questionType = qType;
        this.name = name;
        // groupType is 1-based: types 1 to 4 map to pools 0 to 3, and any other type makes
        // generateChoices throw.
        this.poolIndex = groupType - 1;
        this.correctAnswer = formatFormula(formula);

        this.choices = new ArrayList();

        Log.e("Quiz", "New Quiz " + name + " " + formula);

    }

    /**
     * The first character stays outside and the rest goes inside sub tags, with a trailing prime
     * moved after them: "C2v" gives "C<sub>2v</sub>", and "Cs'" gives "C<sub>s</sub>'". A formula
     * that is empty after trimming throws StringIndexOutOfBoundsException.
     */
    private static String formatFormula(String formula) {
        String f = formula.trim();
        if (f.endsWith("\'")) {
            return f.substring(0, 1) + "<sub>" + f.substring(1, f.length() - 1) + "</sub>\'";
        } else {
            return f.substring(0, 1) + "<sub>" + f.substring(1, f.length()) + "</sub>";
        }
    }

    public static void addToAnswerPool(int index, String formula) {

        String subbedFormula = formatFormula(formula);

        // Indexes 0 to 3 are accepted; 4 and above are logged and dropped. initPools must have run
        // first.
        if (index >= 4) {
            Log.e("Quiz", "Illegal index " + index);
        } else {
            answerPools[index].add(subbedFormula);
        }

    }

    public static void initPools() {

        // Calling this again discards every pooled answer.
        answerPools = new ArrayList[4];

        answerPools[0] = new ArrayList();
        answerPools[1] = new ArrayList();
        answerPools[2] = new ArrayList();
        answerPools[3] = new ArrayList();
    }

    public void generateChoices() {
        ArrayList pool = answerPools[poolIndex];
        // The shared pool is shuffled in place, so its order changes for all questions.
        Collections.shuffle(pool);

        choices = new ArrayList();
        choices.add(correctAnswer);

        // Take 3 random answers
        int index = 0;

        // Entries equal to the correct answer are skipped. The pool therefore needs at least three
        // other entries, or pool.get runs past its end. Example: shuffled [B, D, A, C] with
        // correct answer B gives choices D, A, C.
        for (int i = 0; i < 3; i++) {

            // Verify that its is not correct answer
            String wrongAnswer;
            do {
                wrongAnswer = (String) pool.get(index);
                index++;
            } while (wrongAnswer.equals(correctAnswer));

            choices.add(wrongAnswer);
        }

    }

    public String getQuestionText() {

        // Type 1 asks for the point group and type 2 for the symmetry element; any other type gets
        // the fallback text.
        if (questionType == 1) {
            return "Which Point Group does this belong to?";

        } else if (questionType == 2) {
            return "What Symmetry Element is this?";
        }

        return "Unknown question type";
    }

    public String getName() {
        return name;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String[] getChoices() {

        // Choices are regenerated on every call, so repeated calls can return different wrong
        // answers in a new order.
        this.generateChoices();
        Collections.shuffle(choices);

        Object[] skeleton = choices.toArray();
        String[] answers = new String[skeleton.length];

        for (int i = 0; i < skeleton.length; i++) {
            answers[i] = (String) skeleton[i];
        }

        return answers;
    }
}
