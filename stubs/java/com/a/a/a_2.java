// Stand-in for the renamed ZXing client part a_2: the barcode format enum, with the same
// constant names as com.google.zxing.BarcodeFormat so either can be mapped by name.
package com.a.a;

/**
 * Barcode formats.
 */
public enum a_2 {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    MAXICODE,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UPC_EAN_EXTENSION
}
