/*
 * Base for resources that carry a generated id and optional text and react to host events through
 * handleEvent. unregister removes the entry keyed by that id from the shared ResourceTracker.
 */
package app.bridge;

import androidx.annotation.Nullable;

import app.host.IdGenerator;
import app.host.event.HostEvent;

public abstract class TrackedResource {
    public final int id;
    public String text;

    public abstract void handleEvent(@Nullable HostEvent event);

    public TrackedResource() {
        // Each instance takes a new id from IdGenerator; the id is final, so the tracker key never
        // changes afterwards.
        this.id = IdGenerator.generate();
    }

    public TrackedResource(String mounturl) {
        this.id = IdGenerator.generate();
        // The given string only seeds the text, which setText can later replace or clear with
        // null.
        this.text = mounturl;
    }

    public void onReset() {
    }

    public void unregister() {
        ResourceTracker.Holder.get().remove(this.id);
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public String getText() {
        return this.text;
    }

    public int getId() {
            return this.id;
        }
}
