package com.base.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * 后台任务: 在后台线程执行 doInBackground, 结果和进度回到主线程.
 * 用法同 AsyncTask, 由内部的 AsyncTask 完成线程调度;
 * publishProgress 为 public, 以便进度转发器(如下载进度)在任务类外部调用.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

	private final Worker worker = new Worker();

	/**
	 * 后台线程执行
	 */
	protected abstract Result doInBackground(Params... params);

	/**
	 * 主线程, 任务完成后(未取消时)
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * 主线程, publishProgress 之后
	 */
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * 主线程, 任务被取消后
	 */
	protected void onCancelled() {
	}

	/**
	 * 在后台线程中调用, 把进度发到主线程的 onProgressUpdate
	 */
	public final void publishProgress(Progress... values) {
		worker.publish(values);
	}

	/**
	 * 使用默认的串行线程池执行
	 */
	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		worker.execute(params);
		return this;
	}

	/**
	 * 使用指定的线程池执行
	 */
	public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec,
			Params... params) {
		worker.executeOnExecutor(exec, params);
		return this;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return worker.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return worker.isCancelled();
	}

	private class Worker extends AsyncTask<Params, Progress, Result> {

		void publish(Progress... values) {
			publishProgress(values);
		}

		@Override
		protected Result doInBackground(Params... params) {
			return BackgroundTask.this.doInBackground(params);
		}

		@Override
		protected void onProgressUpdate(Progress... values) {
			BackgroundTask.this.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Result result) {
			BackgroundTask.this.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			BackgroundTask.this.onCancelled();
		}
	}
}
