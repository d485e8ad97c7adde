/*
 * Unregisters a listener through the fitness service and completes a task with the outcome. The
 * inherited zzc hook receives the connected client and looks up the listener stored for the held
 * holder. It then either finishes the task at once with false or forwards a removal request that
 * carries the listener and a callback wrapping the task.
 */
package com.google.android.gms.fitness;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzcl;
import com.google.android.gms.common.api.internal.zzcn;
import com.google.android.gms.common.api.internal.zzdp;
import com.google.android.gms.fitness.request.zzbh;
import com.google.android.gms.internal.zzbub;
import com.google.android.gms.internal.zzbwf;
import com.google.android.gms.internal.zzbyz;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzd extends zzdp {
   /**
    * Holder that is used as the key to find the registered listener at call time.
    */
   private zzcl zzgmr;

   zzd(BleClient bleClient, zzcn listenerKey, zzcl listenerHolder) {
      super(listenerKey);
      this.zzgmr = listenerHolder;
   }

   @Override
   protected final void zzc(Api.zzb apiClient, TaskCompletionSource taskSource) throws RemoteException {
      zzbub fitnessClient = (zzbub)apiClient;
      // Returns null when nothing was registered for this holder, which selects the false branch.
      com.google.android.gms.fitness.request.zza listener = com.google.android.gms.fitness.request.zzd.zzaqi().zzb(this.zzgmr);
      if(listener == null) {
         // Nothing registered for this holder, so nothing was removed.
         taskSource.setResult(Boolean.valueOf(false));
      } else {
         zzbyz callback = zzbyz.zzb(taskSource);
         ((zzbwf)fitnessClient.zzakc()).zza(new zzbh(listener, callback));
      }
   }
}
