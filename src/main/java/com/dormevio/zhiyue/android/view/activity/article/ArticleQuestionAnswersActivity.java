package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/** A help question and its answers: shows the title and id of the article it was opened with. */
public class ArticleQuestionAnswersActivity extends Activity {
	public static final String ARTICLE_ID = "article_id";
	public static final String TITLE = "title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_question_answers);
		((TextView) findViewById(R.id.qa_title)).setText(getIntent().getStringExtra(TITLE));
		((TextView) findViewById(R.id.qa_article_id)).setText(getIntent().getStringExtra(ARTICLE_ID));
	}
}
