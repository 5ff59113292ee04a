package com.nornera.android;

/**
 * Holder shared by the SDK's receivers, created with NorneRaReceiverBase.
 */
class ReceiverHolder
{
}
