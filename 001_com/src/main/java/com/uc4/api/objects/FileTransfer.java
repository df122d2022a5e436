package com.uc4.api.objects;

/**
 * A file transfer (JOBF).
 */
public class FileTransfer extends UC4Object {
}
