package com.norsalia.dispatch.events;

/**
 * The rider's work status changed (1 on work, 2 busy, 3 off work).
 */
public class UpdateJobStatusEvent {
    private int jobStatus;

    public UpdateJobStatusEvent(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getJobStatus() {
        return jobStatus;
    }
}
