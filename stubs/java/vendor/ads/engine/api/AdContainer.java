// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.engine.api;

/** What a load answers with; the loader itself. */
public interface AdContainer {
}
