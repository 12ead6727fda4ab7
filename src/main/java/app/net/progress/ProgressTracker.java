/*
 * Holds the counters and status of one transfer task. addProgress adds to the byte count, derives
 * a whole percent from totalBytes, and then blocks the calling thread while the paused flag is
 * set.
 */
package app.net.progress;

public class ProgressTracker {

	private boolean finished;
	private long bytesDone;
	private String label;
	private int percent;
	private long totalBytes;
	private boolean paused;
	private int state;
	private int taskType;
	private int resultCode;
	private Throwable error;

	public ProgressTracker() {
		reset();
		percent = 0;
	}

	public void fail(Throwable err) {
		reset();
		state = 2;
		error = err;
	}

	public void addProgress(long count) {
		bytesDone += count;
		// Percent stays 0 until totalBytes is above zero. For example, 150 bytes done of 100 gives
		// 150, which is capped to 100.
		if (totalBytes > 0 && (percent = (int)(100 * bytesDone / totalBytes)) > 100) {
			percent = 100;
		}
		
		// 暂停期间阻塞当前线程
		while (paused) {
			try {
				Thread.sleep(150);
			} catch (InterruptedException iex) {				
			}
		}
	}

	public void begin() {
		reset();
		state = 0;
	}

	/**
	 * Clears only the counters, label, task type and result code; state, error, paused and
	 * finished keep their values, so begin and fail set state after calling it.
	 */
	public void reset() {		
		taskType = -1;
		resultCode = 0;
		label = null;
		totalBytes = 0;
		bytesDone = 0;
		percent = 0;
	}

	public int getResultCode() {
		return resultCode;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setResultCode(int result) {
		this.resultCode = result;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTaskType(int type) {
		this.taskType = type;
	}

	public void setTotalBytes(long total) {
		this.totalBytes = total;
	}

}
