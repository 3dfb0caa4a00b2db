// Plain two-colour gradient: light near the nearest pointer, dark far from it.
#ifdef GL_ES
precision mediump float;
#endif

uniform vec2 resolution;
uniform int pointerCount;
uniform vec2 pointers[2];
uniform float time;

const vec3 nearColor = vec3(0.25, 0.55, 0.95);
const vec3 farColor = vec3(0.05, 0.05, 0.2);

void main() {
    float nearest = 1.0;
    for (int i = 0; i < 2; i++) {
        if (i < pointerCount) {
            nearest = min(nearest, distance(gl_FragCoord.xy, pointers[i]) / length(resolution));
        }
    }
    float t = clamp(nearest * 2.0 + 0.05 * sin(time), 0.0, 1.0);
    gl_FragColor = vec4(mix(nearColor, farColor, t), 1.0);
}
