/*
 * Empty marker type for items the fingerprint adapters can display.
 */
package com.fenletec.bridge.screens.common.adapter

interface FingerPrintItem
