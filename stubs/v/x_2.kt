// Stand-in for CameraX's camera options.
package v

class x_2
