/*
 * Stand-in for the in-app billing library's request listener (shrunk name): a(result) on success,
 * a(code, exception) on failure.
 */
package b.a.a.a;

public interface aj<R> {
    void a(R result);

    void a(int code, Exception exception);
}
