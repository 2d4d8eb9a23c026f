package com.app.model.response;

import java.util.List;

public class GetQaTemplateV2Response {

	private List<ListTemplateEntity> listTemplate;// 问答模板（按问题类型分组）

	public List<ListTemplateEntity> getListTemplate() {
		return listTemplate;
	}

	public void setListTemplate(List<ListTemplateEntity> listTemplate) {
		this.listTemplate = listTemplate;
	}

	public static class ListTemplateEntity {

		private int questionType;// 问题类型
		private String questionTypeName;// 问题类型名称
		private List<QuestionsEntity> questions;// 该类型下的问题

		public int getQuestionType() {
			return questionType;
		}

		public void setQuestionType(int questionType) {
			this.questionType = questionType;
		}

		public String getQuestionTypeName() {
			return questionTypeName;
		}

		public void setQuestionTypeName(String questionTypeName) {
			this.questionTypeName = questionTypeName;
		}

		public List<QuestionsEntity> getQuestions() {
			return questions;
		}

		public void setQuestions(List<QuestionsEntity> questions) {
			this.questions = questions;
		}

		public static class QuestionsEntity {

			private int questionId;// 问题ID
			private String question;// 问题内容

			public int getQuestionId() {
				return questionId;
			}

			public void setQuestionId(int questionId) {
				this.questionId = questionId;
			}

			public String getQuestion() {
				return question;
			}

			public void setQuestion(String question) {
				this.question = question;
			}

		}

	}

}
