// Stand-in for Icepick's Bundler, which no registry serves: the generated injectors only name it
// as the value type of their (empty) bundler map, so it has no members here.
package icepick;

public interface Bundler<T> {
}
