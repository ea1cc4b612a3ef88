// Stand-in for the campusfriends selector: an item that names the text a picker wheel shows for it.
package campusfriends.xgh.com.selector.model;

public interface IPickerViewData {
    String getPickerViewText();
}
