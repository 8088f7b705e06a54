// Stand-in for ISMP's DefaultProgressRendererConsoleImpl: a text progress bar on the console.
package com.installshield.wizard.console;

import com.installshield.wizard.RunnableWizardBean;

public class DefaultProgressRendererConsoleImpl extends ConsoleProgressRendererImpl {
    private static final int WIDTH = 40;

    /**
     * the line last drawn
     */
    private String drawn = null;

    public void startProgress() {
        drawn = null;
        printLine("");
    }

    /**
     * Draws the bar when the progress changed, or again when the state asks for it
     * (after a question printed over it).
     */
    public void updateProgress(RunnableWizardBean.State state) {
        int percent = state.getTotal() > 0 ? state.getDone() * 100 / state.getTotal() : 0;
        StringBuffer line = new StringBuffer("[");
        for (int i = 0; i < WIDTH; i++)
            line.append(i < percent * WIDTH / 100 ? '#' : '-');
        line.append("] ");
        if (percent < 100)
            line.append(' ');
        if (percent < 10)
            line.append(' ');
        line.append(percent).append("% ").append(state.getStatus());

        String text = line.toString();
        if (state.isRedisplayProgress() || !text.equals(drawn)) {
            state.setRedisplayProgress(false);
            drawn = text;
            printLine(text);
        }
    }

    public void endProgress() {
        printLine("");
    }
}
