/*
 * Models a question tied to a brand, line and model, with its answer and an answer link, parsed
 * from JSON in two shapes. parseTBQuestionList reads a paged list, stamps every question with the
 * page_count and takes the link from html. parseTBQuestion reads one question with its answers
 * array and takes the link from question_url instead. The list path never sets answer, so it stays
 * null there.
 */
package com.bridevio.icar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBQuestion {
	private int id;
	private String question;

	private int brand_id;
	private int line_id;
	private int model_id;
	private int question_type;
	private long add_time;
	private String answer;
	private String answer_url;

	/**
	 * The list parser copies this from the response's page_count; it stays 0 for single questions.
	 */
	private int page_count = 0;
	

	/**
	 * Package-private, so only code in this package, such as the two parse methods, creates
	 * instances.
	 */
	TBQuestion() {
	}

	/**
	 * Never returns null: null input, a page_count of 0 or a top-level parse failure all yield an
	 * empty list.
	 */
	public static List<TBQuestion> parseTBQuestionList(String StrJason) {
		List<TBQuestion> tbQuestionList = new ArrayList<TBQuestion>();
		if (StrJason == null) {

		} else {
			try {
				JSONObject jsonObj = new JSONObject(StrJason);
				int pgct = jsonObj.getInt("page_count");
				// With a page_count of 0 the page array is not read at all, even if it is present.
				if (pgct != 0) {
					jsonObj = new JSONObject(StrJason);
					JSONArray jsonArray = jsonObj.getJSONArray("page");
					JSONObject json;
					for (int i = 0; i < jsonArray.length(); i++) {
						// optJSONObject yields null for a non-object element, which makes the next
						// getInt throw; the catch below then drops only that entry and the loop
						// goes on.
						json = jsonArray.optJSONObject(i);
						try {
							TBQuestion tbQuestion = new TBQuestion();

							tbQuestion.setId(json.getInt("id"));
							tbQuestion.setBrand_id(json.getInt("brand_id"));
							tbQuestion.setLine_id(json.getInt("line_id"));
							tbQuestion.setModel_id(json.getInt("model_id"));
							tbQuestion.setQuestion_type(json
									.getInt("question_type"));
							tbQuestion.setAdd_time(json.getLong("add_time"));
							tbQuestion.setQuestion(json.getString("question"));
							
							// The html key is optional; without it the link becomes empty text
							// rather than null.
							try {
								tbQuestion.setAnswer_url(json.getString("html"));
							} catch (Exception e) {
								tbQuestion.setAnswer_url("");
							}
							
							tbQuestion.setPage_count(pgct);
							tbQuestionList.add(tbQuestion);
						} catch (Exception ex) {
							Debug.out("ERROR:::Jsons parse error in parseTBQuestionList():1");
							ex.printStackTrace();
						}

					}
				}
			} catch (JSONException e) {
				Debug.out("ERROR:::Jsons parse error in parseTBQuestionList():2");
				e.printStackTrace();
			}
		}
		return tbQuestionList;
	}

	/**
	 * Returns null for null input or when any required key is missing; answers and question_url
	 * are optional and fall back to empty text.
	 */
	public static TBQuestion parseTBQuestion(String StrJason) {
		TBQuestion tbQuestion = null;
		if (StrJason == null) {

		} else {
			JSONObject jsonObj;
			try {
				tbQuestion = new TBQuestion();
				jsonObj = new JSONObject(StrJason);

				tbQuestion.setId(jsonObj.getInt("id"));
				tbQuestion.setBrand_id(jsonObj.getInt("brand_id"));
				tbQuestion.setLine_id(jsonObj.getInt("line_id"));
				tbQuestion.setModel_id(jsonObj.getInt("model_id"));
				tbQuestion.setQuestion_type(jsonObj.getInt("question_type"));
				tbQuestion.setAdd_time(jsonObj.getLong("add_time"));
				tbQuestion.setQuestion(jsonObj.getString("question"));
				try {
					// Only the first element's answer is used. An empty or missing array, or a
					// first element that is not an object, gives an empty answer and a log line.
					JSONArray jsonArray = jsonObj.getJSONArray("answers");
					String answers = ((JSONObject) jsonArray.opt(0))
							.getString("answer");

					tbQuestion.setAnswer(answers);
				} catch (Exception ex) {
					tbQuestion.setAnswer("");
					Debug.out("ERROR:::Jsons parse error in parseTBQuestion:answers");
					ex.printStackTrace();
				}
				try {
					tbQuestion.setAnswer_url(jsonObj.getString("question_url"));
				} catch (Exception e) {
					tbQuestion.setAnswer_url("");
				}
			} catch (JSONException e) {
				Debug.out("ERROR:::Jsons parse error in parseTBQuestion():");
				e.printStackTrace();
				tbQuestion = null;
			}
		}

		return tbQuestion;
	}

	@Override
	public String toString() {
		StringBuffer string = new StringBuffer();
		string.append("id=").append(id).append("\n");
		string.append("brand_id=").append(brand_id).append("\n");
		string.append("line_id=").append(line_id).append("\n");
		string.append("model_id=").append(model_id).append("\n");
		string.append("question_type=").append(question_type).append("\n");
		string.append("add_time=").append(add_time).append("\n");
		string.append("question=").append(question).append("\n");
		return string.toString();
	}

	/**
	 * Returns the id as decimal text, for example 42 becomes "42".
	 */
	public String getIds() {
		return Integer.toString(id);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public int getLine_id() {
		return line_id;
	}

	public void setLine_id(int line_id) {
		this.line_id = line_id;
	}

	public int getModel_id() {
		return model_id;
	}

	public void setModel_id(int model_id) {
		this.model_id = model_id;
	}

	public int getQuestion_type() {
		return question_type;
	}

	public void setQuestion_type(int question_type) {
		this.question_type = question_type;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer_url() {
		return answer_url;
	}

	public void setAnswer_url(String answer_url) {
		this.answer_url = answer_url;
	}
}
