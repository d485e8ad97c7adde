/*
 * Declares the Bluetooth Low Energy operations of the fitness API. They claim or unclaim a device,
 * given either as an address string or as a BleDevice, start and stop a scan, and list the claimed
 * devices. Every method takes the GoogleApiClient to run on and returns a PendingResult instead of
 * a direct value.
 */
package com.google.android.gms.fitness;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.fitness.request.BleScanCallback;
import com.google.android.gms.fitness.request.StartBleScanRequest;
import com.google.android.gms.fitness.result.BleDevicesResult;

public interface BleApi {
   PendingResult<Status> claimBleDevice(GoogleApiClient client, String deviceAddress);

   PendingResult<Status> claimBleDevice(GoogleApiClient client, BleDevice device);

   PendingResult<Status> unclaimBleDevice(GoogleApiClient client, String deviceAddress);

   PendingResult<Status> unclaimBleDevice(GoogleApiClient client, BleDevice device);

   /**
    * Callers must hold the Bluetooth admin permission before starting a scan.
    */
   @RequiresPermission("android.permission.BLUETOOTH_ADMIN")
   PendingResult<Status> startBleScan(GoogleApiClient client, StartBleScanRequest request);

   PendingResult<Status> stopBleScan(GoogleApiClient client, BleScanCallback callback);

   PendingResult<BleDevicesResult> listClaimedBleDevices(GoogleApiClient client);
}
