// The Android platform's declaration of android.os.Bundle for aidl (the SDK ships it; Debian's aidl has none).
package android.os;

parcelable Bundle;
