// Stand-in for the support RenderScript (android.support.v8.renderscript, not served for Maven and
// native underneath): the sizes of an allocation.
package android.support.v8.renderscript;

public class Type {
    final int x;
    final int y;
    final int z;

    private Type(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class Builder {
        private int x = 1;
        private int y = 1;
        private int z = 1;

        public Builder(RenderScript rs, Element element) {
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setZ(int z) {
            this.z = z;
            return this;
        }

        public Type create() {
            return new Type(x, y, z);
        }
    }
}
