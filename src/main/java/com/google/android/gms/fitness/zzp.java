/*
 * Unregisters a sensor listener through the fitness service and reports the result on a task. In
 * the zzc hook, the holder given at construction is used to look up its registered listener. If
 * none is found, the task ends immediately with false. Otherwise a removal request goes to the
 * remote service, carrying the listener and a callback built from the task.
 */
package com.google.android.gms.fitness;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzcl;
import com.google.android.gms.common.api.internal.zzcn;
import com.google.android.gms.common.api.internal.zzdp;
import com.google.android.gms.fitness.request.zzal;
import com.google.android.gms.fitness.request.zzan;
import com.google.android.gms.fitness.request.zzar;
import com.google.android.gms.internal.zzbve;
import com.google.android.gms.internal.zzbwp;
import com.google.android.gms.internal.zzbyz;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzp extends zzdp {
   private zzcl zzgmr;

   zzp(SensorsClient sensorsClient, zzcn listenerKey, zzcl listenerHolder) {
      super(listenerKey);
      this.zzgmr = listenerHolder;
   }

   @Override
   protected final void zzc(Api.zzb apiClient, TaskCompletionSource taskSource) throws RemoteException {
      zzbve fitnessClient = (zzbve)apiClient;
      // The lookup yields null if this holder never had a listener registered.
      zzal listener = zzan.zzaqk().zzd(this.zzgmr);
      if(listener == null) {
         // Nothing registered for this holder, so nothing was removed.
         taskSource.setResult(Boolean.valueOf(false));
      } else {
         // In this branch zzc sets no result itself; the task source is only handed over inside
         // the callback.
         zzbyz callback = zzbyz.zzb(taskSource);
         ((zzbwp)fitnessClient.zzakc()).zza(new zzar(listener, null, callback));
      }
   }
}
