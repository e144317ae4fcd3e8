/*
 * Starts loading a master's versions: it creates a VersionsLoadTask, stores it in the activity's
 * versionsTask, which the task clears when it finishes, and executes it with the activity's
 * versionsUrl.
 */
package com.cydario.app;

final class StartVersionsLoader implements Runnable {
    final MasterViewPopulator populator;

    StartVersionsLoader(MasterViewPopulator populator) {
        this.populator = populator;
    }

    @Override
    public final void run() {
        this.populator.holder.activity.versionsTask = new VersionsLoadTask(this.populator.holder.activity);
        this.populator.holder.activity.versionsTask.execute(new String[]{this.populator.holder.activity.versionsUrl});
    }
}
