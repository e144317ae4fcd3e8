/*
 * Applies a remove-copy result on the UI thread. On HTTP 204 it deletes the copy's local rows;
 * when no table rows are left, it also tells the activity the collection is empty and closes the
 * dialog. Any other result shows an error toast.
 */
package com.cydario.app;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import org.apache.http.HttpStatus;

final class DeleteInstanceResultRunnable implements Runnable {
	
	final DeleteInstanceTask task;
	final Integer status;
	
	DeleteInstanceResultRunnable(final DeleteInstanceTask task, final Integer status) {
		this.task = task;
		this.status = status;
	}

	@Override
	public void run() {
		task.dialog.dismissProgress();
		
		if(this.status == HttpStatus.SC_NO_CONTENT) {
			SQLiteDatabase writableDatabase = task.dialog.database.getWritableDatabase();
			writableDatabase.delete("release", "instance_id = ?", new String[]{String.valueOf(task.instanceId)});
			writableDatabase.close();
			task.dialog.database.deleteReleaseFoldersByInstanceId(Integer.parseInt(task.instanceId));
			//if no copies are left, notify the activity and close the dialog
			if(task.dialog.instanceTable.getChildCount() == 0) {
				((EmptyCollectionListener) task.dialog.getActivity()).onCollectionEmpty();
				task.dialog.self.dismiss();
			}
			Toast.makeText(task.dialog.getActivity(), "Copy removed from Collection", Toast.LENGTH_SHORT).show();
		}
		else {
			Toast.makeText(task.dialog.getActivity(), "Error removing copy from Collection. Try again", Toast.LENGTH_SHORT).show();
		}		
	}
	
}
