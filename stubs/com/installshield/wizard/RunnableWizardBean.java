// Stand-in for ISMP's RunnableWizardBean: an action that runs for a while and reports its progress.
package com.installshield.wizard;

import com.installshield.util.OperationRejectedException;

public class RunnableWizardBean extends WizardAction {
    private State state = new State(this);
    private ProgressRenderer progressRenderer = null;

    /**
     * Returns the renderer of this bean's progress, or null for the UI's default one.
     */
    public ProgressRenderer getProgressRenderer() {
        return progressRenderer;
    }

    public void setProgressRenderer(ProgressRenderer progressRenderer) {
        this.progressRenderer = progressRenderer;
    }

    public RunnableWizardBean.State getState() {
        return state;
    }

    /**
     * Pauses the bean; a bean that can't pause rejects it.
     */
    public void suspend() throws OperationRejectedException {
        throw new OperationRejectedException();
    }

    /**
     * Goes on after suspend(); a bean that can't pause has nothing to do.
     */
    public void resume() {
    }

    /**
     * The progress of a running bean: work done out of the total, and what it is doing.
     * Every change is told to the listener.
     */
    public static class State {
        private RunnableWizardBean bean;
        private RunnableWizardBeanListener listener = null;
        private int done = 0;
        private int total = 0;
        private String status = "";
        private boolean redisplayProgress = false;

        public State(RunnableWizardBean bean) {
            this.bean = bean;
        }

        public int getDone() {
            return done;
        }

        public int getTotal() {
            return total;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Sets the work done, the total work and the status text, and tells the listener.
         */
        public void setProgress(int done, int total, String status) {
            this.done = done;
            this.total = total;
            this.status = status;
            stateChanged();
        }

        public void setWizardRunnableListener(RunnableWizardBeanListener listener) {
            this.listener = listener;
        }

        public boolean isRedisplayProgress() {
            return redisplayProgress;
        }

        /**
         * Asks for the progress to be drawn again (something else was printed over it).
         */
        public void setRedisplayProgress(boolean redisplayProgress) {
            this.redisplayProgress = redisplayProgress;
            if (redisplayProgress)
                stateChanged();
        }

        private void stateChanged() {
            if (listener != null)
                listener.runnableWizardBeanStateChanged(new RunnableWizardBeanEvent(bean));
        }
    }
}
