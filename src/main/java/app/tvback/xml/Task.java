/*
 * Base for background jobs identified by a fixed id.
 */
package app.tvback.xml;

/** A job with an id and a state; load() runs it on a thread of its own. */
public abstract class Task implements Runnable {

	public enum TaskState {
		RUN, ERROR, FINISH
	}

	public final long id;
	public TaskState state;

	public Task(long id) {
		this.id = id;
	}

	@Override
	public abstract void run();

	public void load() {
		// state is RUN before the thread starts, and each load call starts another thread.
		state = TaskState.RUN;
		new Thread(this).start();
	}
}
