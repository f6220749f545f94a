// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): DefaultCallback, the callbacks with an
// empty error and cancel handling.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
