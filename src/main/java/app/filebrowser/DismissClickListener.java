/*
 * Button listener that only dismisses the dialog it fires on; one shared static instance serves
 * every dialog and every button.
 */
package app.filebrowser;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener(); 
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
