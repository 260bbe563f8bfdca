/*
 * Bound service whose constructor initialises ProcessGuard, inflates a floating-window layout into
 * floatingView and creates the binder that onBind hands out. Each TaskBinder override only calls
 * the superclass, so it behaves like a plain Binder, and onStartCommand likewise returns the
 * Service default.
 */
package com.yj.mcsdk.module.aso.list.detail.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yj.mcsdk.R;

import lib.sdk.core.ProcessGuard;
import lib.sdk.core.app.ContextHolder;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class TaskService extends Service {

    public View floatingView;

    /**
     * This work runs at construction time; the layout is inflated with ContextHolder's context
     * because a Service's own context is not attached until after its constructor returns.
     */
    public TaskService() {
        ProcessGuard.init(0, 0);
        floatingView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.mc_layout_flaoting_window, null, false);
        TextView tv = floatingView.findViewById(R.id.tv);
        binder = new TaskBinder();
    }

    /**
     * One instance, created in the constructor, is returned to every client that binds.
     */
    public Binder binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Every method here forwards unchanged to Binder, so transactions, death links and interface
     * lookups keep the base behaviour.
     */
    public class TaskBinder extends Binder {
        @Override
        public void attachInterface(IInterface owner, String descriptor) {
            super.attachInterface(owner, descriptor);
        }

        @Override
        public void dump(FileDescriptor fd, PrintWriter fout, String[] args) {
            super.dump(fd, fout, args);
        }

        @Override
        public void dump(FileDescriptor fd, String[] args) {
            super.dump(fd, args);
        }

        @Override
        public void dumpAsync(FileDescriptor fd, String[] args) {
            super.dumpAsync(fd, args);
        }

        @Override
        public String getInterfaceDescriptor() {
            return super.getInterfaceDescriptor();
        }

        @Override
        public boolean isBinderAlive() {
            return super.isBinderAlive();
        }

        @Override
        public void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
            super.linkToDeath(recipient, flags);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public boolean pingBinder() {
            return super.pingBinder();
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return super.queryLocalInterface(descriptor);
        }

        @Override
        public boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
            return super.unlinkToDeath(recipient, flags);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns whatever Service.onStartCommand yields, so restart behaviour follows the
        // platform default.
        return super.onStartCommand(intent, flags, startId);
    }

}
