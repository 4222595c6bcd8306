package task;

/**
 * One step of the startup scan chain: each scan runs the next step when its results are in.
 */
public interface Task {
    void run();
}
