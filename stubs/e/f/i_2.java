// Stand-in for AndroidX SparseArrayCompat (androidx.collection.SparseArrayCompat), minified as e.f.i_2; it is the real array.
package e.f;

import androidx.collection.SparseArrayCompat;

public class i_2<E> extends SparseArrayCompat<E> {
    public i_2(int capacity) {
        super(capacity);
    }

    public E f(int key, E fallback) {
        return get(key, fallback);
    }

    public int j() {
        return size();
    }

    public E k(int index) {
        return valueAt(index);
    }

    public int g(int index) {
        return keyAt(index);
    }

    public void h(int key, E value) {
        put(key, value);
    }

    public void b() {
        clear();
    }
}
