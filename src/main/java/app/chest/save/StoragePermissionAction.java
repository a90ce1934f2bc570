/*
 * On each event, asks for write access to external storage at runtime on API level 23 and later,
 * where it is not granted at install.
 */
package app.chest.save;

import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.network2.Bundle2;

public final class StoragePermissionAction implements EventDispatcher.Listener {

	public final EventDispatcher dispatcher;

	@Override
	public final void onEvent(Bundle2 event) {
		EventDispatcher dispatcher=this.dispatcher;
		if (Build.VERSION.SDK_INT >= 23) {
			// A nonzero result means not granted. If the system says a rationale should be shown,
			// only a toast pointing to App Settings appears; otherwise the request goes out with
			// request code 1.
			if (dispatcher.launcher.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(dispatcher.launcher, "android.permission.WRITE_EXTERNAL_STORAGE")) {
					Toast.makeText(dispatcher.launcher, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
				} else {
					ActivityCompat.requestPermissions(dispatcher.launcher, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
				}
			}
		}
	}

	public StoragePermissionAction(EventDispatcher eventDispatcher) {
		this.dispatcher = eventDispatcher;
	}
}
