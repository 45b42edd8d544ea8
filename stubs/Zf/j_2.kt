// A stand-in for a minified library component type (Zf.j) that app.dispatch6.MultiFunction looks up by class in a
// registry map; no served class is identified for it, and no member of it is called.
package Zf

interface j_2
