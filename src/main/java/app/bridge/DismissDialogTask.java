/*
 * Runnable that dismisses the dialog held by its DialogController when run.
 */
package app.bridge;

public class DismissDialogTask implements Runnable {

    public final DialogController owner;

    public DismissDialogTask(DialogController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogController.getDialog(owner).dismiss();
    }
}
