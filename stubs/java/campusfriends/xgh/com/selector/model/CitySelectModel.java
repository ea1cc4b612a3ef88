// Stand-in for the campusfriends selector: one province, city or district row of the address database.
package campusfriends.xgh.com.selector.model;

public class CitySelectModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
