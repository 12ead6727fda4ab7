/*
 * Stand-in for the Realtek SDK's ScannerParams (com.realsil.sdk.core), written for this project: the SDK
 * is a device library that no registry serves. The settings of one scan as an OTA scanner hands them to
 * ScannerPresenter; the app's code reads none of them, so it holds none: every scan is a plain LE scan.
 */
package com.realsil.sdk.core.bluetooth.scanner;

public class ScannerParams {
}
