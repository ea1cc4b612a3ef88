// Stand-in for ButterKnife: clears the views a binding set.
package butterknife;

public interface Unbinder {
    void unbind();
}
