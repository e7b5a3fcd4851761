// Declaration only, so that aidl can name android.graphics.Bitmap.
parcelable android.graphics.Bitmap;
